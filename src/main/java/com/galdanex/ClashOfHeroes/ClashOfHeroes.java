/*
 * Hosts the Cocos2d-x game activity and routes in-game purchases. When sendPayProps or sendPayHero
 * is called, GameStatisPay stores the item index and kind in static fields and posts a SEND_
 * message to the static m_handler. The handler then picks one of three billing SDKs by the prefix
 * of the SIM's subscriber ID. Each billing success callback reports the charge to TalkingData
 * under the current iapId and posts BUY_PROP or BUY_HERO back to the handler, which calls the
 * native success method. onCreate must run first, because it reads the IMSI, initialises the
 * matching SDK and creates m_handler. A purchase started before the previous one finishes
 * overwrites PayIndex, Prop_Hero and iapId.
 */
package com.galdanex.ClashOfHeroes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unicom.dcLoader.Utils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;

public class ClashOfHeroes extends UtilActivity {
    public boolean m_isOpenMusic;
    public static ClashOfHeroes m_oMainActivity = null;
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // The standard GLSurfaceView arguments are red, green, blue, alpha, depth and stencil
        // sizes: 5/6/5 colour bits, no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }
    
    static {
        // Loads the native game library when the class is first initialised, so the native methods
        // at the end of the class can be linked before any of them is called.
        System.loadLibrary("cocos2dcpp");
    }
    private static final String TY_APP_KEY = "YOUR_TALKINGDATA_APP_ID";

    private static final String PAY_SDK_NAME = "IGAMESDK";

    private static final String CURRENCY_CODE = "CNY";

	public String imsi;
	
	 /**
	  * Sub-channel ID, set in onCreate and passed to TalkingDataGA.init as the channel.
	  */
	 private static String Subid = null;
    /**
     * Cached TelephonyManager shared by every getIMSI call; it is fetched from the application
     * context on first use.
     */
    private static TelephonyManager m_oTM = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Subid = UtilCode.getSubChannel(this);
        m_oMainActivity = this;
        // The IMSI must be read before initSDK, because initSDK chooses the billing SDK from its
        // prefix; getIMSI returns an empty string rather than null when no lookup succeeds.
        imsi = getIMSI(m_oMainActivity);
        initSDK();
        
       
		TalkingDataGA.init(this, TY_APP_KEY, Subid);
		// Registers an anonymous TalkingData account keyed by the device ID, so the charge events
		// sent below are attributed to it.
		TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA
				.getDeviceId(this));
		account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
		initBD();
        
        // The Handler is bound to the thread running onCreate, so every message posted from SDK
        // callbacks or from GameStatisPay is handled there, including the native success calls and
        // the toasts.
        m_handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case GameStatisPay.BUY_PROP:
					// PayIndex is read when the message is handled, not when the payment finished,
					// so the result is correct only if no new purchase has changed PayIndex in
					// between.
					nativebuyPropsSuccessful(GameStatisPay.PayIndex);
					break;
				case GameStatisPay.BUY_HERO:
					nativebuyHeroSuccessful();
					break;
				case GameStatisPay.BUY_MSG:
					// Msg_Info is read when the message is handled; if showMsg runs twice before
					// then, both toasts show the later text.
					Toast.makeText(m_oMainActivity, Msg_Info, Toast.LENGTH_SHORT).show();
					break;
				case GameStatisPay.SEND_BUY_PROP:
					// A fresh order ID is created for each request, and the billing callbacks
					// report success under this same iapId. Example: sendPayProps(13) arrives here
					// with payName[13] and the price 0.1 parsed from "0.1".
					iapId = creatOrderNum();
					// TalkingData临时代币支付请求事件接口
					TDGAVirtualCurrency.onChargeRequest(iapId,
							GameStatisPay.payName[GameStatisPay.PayIndex], Double
									.parseDouble(GameStatisPay.payPrice[GameStatisPay.PayIndex]),
							CURRENCY_CODE, 0, PAY_SDK_NAME);
					// SDK支付调用接口

					if (imsi != null) {
						// The prefix picks both the SDK and the code table. 46000, 46002 and
						// unmatched IDs (including the empty string from getIMSI) use payCMCC, and
						// 46001 uses payWoStore, both with payCode_lt_jd. 46003 uses payEgame with
						// payCode_ayx. For index 13 that sends "001" or "TOOL1".
						if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
							System.out.println("TRQtest_______________YD_INIT");
							payCMCC(GameStatisPay.payCode_lt_jd[GameStatisPay.PayIndex]);
						} else if (imsi.startsWith("46001")) {
							System.out.println("TRQtest_______________LT_INIT");
							payWoStore(GameStatisPay.payCode_lt_jd[GameStatisPay.PayIndex]);
						} else if (imsi.startsWith("46003")) {
							payEgame(GameStatisPay.payCode_ayx[GameStatisPay.PayIndex]);
							System.out.println("TRQtest_______________DX_INIT");
						} else {
							System.out.println("没找到卡！！！！！！！！！！！！！！！！！！！");
							payCMCC(GameStatisPay.payCode_lt_jd[GameStatisPay.PayIndex]);
						}
					}
					break;
				case GameStatisPay.SEND_BUY_HERO:
					// Same routing as SEND_BUY_PROP but with the hero tables; for example, index 0
					// sends "017" or "TOOL17".
					iapId = creatOrderNum();
					// TalkingData临时代币支付请求事件接口
					TDGAVirtualCurrency.onChargeRequest(iapId,
							GameStatisPay.HeroName[GameStatisPay.PayIndex], Double
									.parseDouble(GameStatisPay.HeroPrice[GameStatisPay.PayIndex]),
							CURRENCY_CODE, 0, PAY_SDK_NAME);
					// SDK支付调用接口

					if (imsi != null) {
						if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
							System.out.println("TRQtest_______________YD_INIT");
							payCMCC(GameStatisPay.HeroCode_lt_jd[GameStatisPay.PayIndex]);
						} else if (imsi.startsWith("46001")) {
							System.out.println("TRQtest_______________LT_INIT");
							payWoStore(GameStatisPay.HeroCode_lt_jd[GameStatisPay.PayIndex]);
						} else if (imsi.startsWith("46003")) {
							payEgame(GameStatisPay.HeroCode_ayx[GameStatisPay.PayIndex]);
							System.out.println("TRQtest_______________DX_INIT");
						} else {
							System.out.println("没找到卡！！！！！！！！！！！！！！！！！！！");
							payCMCC(GameStatisPay.HeroCode_lt_jd[GameStatisPay.PayIndex]);
						}
					}
					break;
				case GameStatisPay.SEND_EXIT:
					 // Starts the DKPlatform exit flow; the process is killed only from its
					 // callback, after the toast.
					 DKPlatform.getInstance().bdgameExit(ClashOfHeroes.this,
                             new IDKSDKCallBack() {

                                 @Override
                                 public void onResponse(String response) {
                                     Toast.makeText(ClashOfHeroes.this, "退出游戏", Toast.LENGTH_LONG).show();
                                     m_handler.postDelayed(new Runnable() {
                                         @Override
                                         public void run() {
                                             android.os.Process.killProcess(android.os.Process.myPid());
                                         }
                                     }, 3500); // LENGTH_LONG shows the toast for 3.5 s
                                 }
                             });
					 break;
				}
			};
		};
    }
    /**
     * Initialises only the SDK that the purchase routing will later use. 46003 initialises
     * EgamePay, 46001 needs no init here, and every other value, including an empty IMSI,
     * initialises GameInterface.
     */
    public void initSDK() {
        System.out.println("imsi=========================imsi" + imsi);
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                System.out.println("TRQtest_______________YD_INIT");
                INIT_YD();
            } else if (imsi.startsWith("46001")) {
                System.out.println("TRQtest_______________LT_INIT");
            } else if (imsi.startsWith("46003")) {
                INIT_DX();
                System.out.println("TRQtest_______________DX_INIT");
            } else {
                System.out.println("没找到卡！！！！！！！！！！！！！！！！！！！");
                INIT_YD();
            }
        }
    }
	public void initBD() {
		
		// Initialises DKPlatform in pay mode. The listener calls bdgameInit only when the JSON
		// response carries function_code 5001; a response that fails to parse is printed and
		// otherwise ignored.
		IDKSDKCallBack initcompletelistener = new IDKSDKCallBack() {
			
			@Override
			public void onResponse(String response) {
				Log.d("GameMainActivity", response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					int state = jsonObject.getInt("function_code");
					if (state == 5001) {
						initAds();
						System.out.println("initBD");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			private void initAds() {
				DKPlatform.getInstance().bdgameInit(ClashOfHeroes.this, new IDKSDKCallBack() {
					@Override
					public void onResponse(String response) {}
				});
			}
		};
		DKPlatform.getInstance().init(this, true,
				DKPlatformSettings.SdkMode.SDK_PAY,
				null, null, initcompletelistener);
	}
    
    /**
     * 爱游戏支付
     */
    private void payEgame(String ayx) {
        // The alias comes from payCode_ayx or HeroCode_ayx, for example "TOOL1" for prop index 13.
        HashMap<String, String> payParams = new HashMap<String, String>();
        payParams.put("toolsAlias", ayx);
        EgamePay.pay(m_oMainActivity, payParams,
                new EgamePayListener() {

                    @Override
                    public void paySuccess(Map<String, String> params) {

                        TDGAVirtualCurrency.onChargeSuccess(iapId);
						// Prop_Hero, set by Pay or PayHero before the request, decides which
						// success message is posted and which name is shown.
						if(GameStatisPay.Prop_Hero==GameStatisPay.BUY_PROP){
							// 调用游戏
							m_handler.sendEmptyMessage(GameStatisPay.BUY_PROP);
						// 提示信息
							m_oMainActivity.showMsg("购买" + GameStatisPay.payName[GameStatisPay.PayIndex]
									+ "成功。");
						}else if(GameStatisPay.Prop_Hero==GameStatisPay.BUY_HERO){
							//购买英雄
							m_handler.sendEmptyMessage(GameStatisPay.BUY_HERO);
							// 提示信息
							m_oMainActivity.showMsg("购买" + GameStatisPay.HeroName[GameStatisPay.PayIndex]
									+ "成功。");
						}
                    }

                    @Override
                    public void payFailed(Map<String, String> params,
                                          int errorInt) {
                    }

                    @Override
                    public void payCancel(Map<String, String> params) {

                    }
                });
    }
    /**
     * 支付
     */
    public void payCMCC(String ChargeCode) {
        GameInterface.doBilling(m_oMainActivity, true, true,
                ChargeCode, null, new GameInterface.IPayCallback() {
                    @Override
                    public void onResult(int resultCode, String billingIndex,
                                         Object obj) {
                        // Only resultCode 1 counts as success; every other code falls to default
                        // and nothing is posted.
                        switch (resultCode) {
                            case 1:
                                TDGAVirtualCurrency.onChargeSuccess(iapId);
								if(GameStatisPay.Prop_Hero==GameStatisPay.BUY_PROP){
									// 调用游戏
									m_handler.sendEmptyMessage(GameStatisPay.BUY_PROP);
								// 提示信息
									m_oMainActivity.showMsg("购买" + GameStatisPay.payName[GameStatisPay.PayIndex]
											+ "成功。");
								}else if(GameStatisPay.Prop_Hero==GameStatisPay.BUY_HERO){
									//购买英雄
									m_handler.sendEmptyMessage(GameStatisPay.BUY_HERO);
									// 提示信息
									m_oMainActivity.showMsg("购买" + GameStatisPay.HeroName[GameStatisPay.PayIndex]
											+ "成功。");

								}
                                break;
                            default:
                                break;
                        }
                    }
                });
    }
    public void payWoStore(String unicom) {
		Utils.getInstances().pay(this, unicom,
				new Utils.UnipayPayResultListener() {
					@Override
					public void PayResult(String pkey, int resultcod, int type,
							String remarks) {
						// Code 1 grants the item as the other SDKs do, 2 shows a failure message,
						// and any other code does nothing.
						switch (resultcod) {
						case 1:
							// 1为成功
							TDGAVirtualCurrency.onChargeSuccess(iapId);
							if(GameStatisPay.Prop_Hero==GameStatisPay.BUY_PROP){
								// 调用游戏
								m_handler.sendEmptyMessage(GameStatisPay.BUY_PROP);
							// 提示信息
								m_oMainActivity.showMsg("购买" + GameStatisPay.payName[GameStatisPay.PayIndex]
										+ "成功。");
							}else if(GameStatisPay.Prop_Hero==GameStatisPay.BUY_HERO){
								//购买英雄
								m_handler.sendEmptyMessage(GameStatisPay.BUY_HERO);
								// 提示信息
								m_oMainActivity.showMsg("购买" + GameStatisPay.HeroName[GameStatisPay.PayIndex]
										+ "成功。");
							}
							break;
						case 2:
							// 2为失败
							m_oMainActivity.showMsg("短信发送失败");
							break;
						}
					}
				});
	}
    /**
     * 移动计费点初始化
     */
    private void INIT_YD() {
        GameInterface.initializeApp(this);
        System.out.println("移动基地初始化");
    }
    /**
     * 爱游戏计费初始化
     */
    private void INIT_DX() {
        EgamePay.init(this);
        System.out.println("爱游戏初始化");
    }
    
    
    /**
     * 获得IMSI码
     */
    public static final String getIMSI(Context ctx) {
        // Tries progressively more device-specific lookups, moving on whenever the result so far
        // is null or empty: the standard subscriber ID, then the SIM operator code, then three
        // reflective calls. Each reflective failure resets imsi to null so that the next step
        // runs.
        String imsi = "";
        try {
            if (m_oTM == null) {
                m_oTM = (TelephonyManager) ctx.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            }
            imsi = m_oTM.getSubscriberId();
            if ((imsi == null) || ("".equals(imsi))) {
                // getSimOperator returns the MCC+MNC numeric code, which matches the leading
                // digits of an IMSI, so the prefix checks in initSDK and the handler still work
                // with it.
                imsi = m_oTM.getSimOperator();
            }
            Class<?>[] paramTypes = new Class[1];
            paramTypes[0] = int.class;
            // All three reflective lookups below ask for slot 1.
            int simSlot = 1;
            if (imsi == null || "".equals(imsi)) {
                try {
                    Method method = m_oTM.getClass().getDeclaredMethod("getSubscriberIdGemini", paramTypes);
                    method.setAccessible(true);
                    imsi = (String) method.invoke(m_oTM, simSlot);
                    
                } catch (Exception e) {
                    imsi = null;
                }
            }
            if (imsi == null || "".equals(imsi)) {
                try {
                    // Asks PhoneFactory for the service name used for that slot, then reads the
                    // subscriber ID from the TelephonyManager registered under that name.
                    Class<?> c = Class.forName("com.android.internal.telephony.PhoneFactory");
                    Method m = c.getMethod("getServiceName", String.class, int.class);
                    String s1 = (String) m.invoke(c, Context.TELEPHONY_SERVICE, simSlot);
                    imsi = ((TelephonyManager) ctx.getApplicationContext().getSystemService(s1)).getSubscriberId();
                } catch (Exception e) {
                    imsi = null;
                }
            }
            if (imsi == null || "".equals(imsi)) {
                try {
                    Method method = m_oTM.getClass().getDeclaredMethod("getSubscriberId", paramTypes);
                    method.setAccessible(true);
                    imsi = (String) method.invoke(m_oTM, simSlot);
                } catch (Exception e) {
                    imsi = null;
                }
            }
            // Normalises null to an empty string; the outer catch does the same, so callers never
            // receive null.
            if (imsi == null || "".equals(imsi)) {
            	imsi = "";
            }    
            
        } catch (Exception e) {imsi = "";
        }
        return imsi;
    }

    public static String Msg_Info;
    public static Handler m_handler;
    /**
     * Passes the text through the static Msg_Info and lets the handler show the toast, so SDK
     * callbacks on other threads do not touch the UI directly.
     */
    public void showMsg(String Msg) {
		Msg_Info = Msg;
		Message message = new Message();
		message.what = GameStatisPay.BUY_MSG;
		m_handler.sendMessage(message);
	}
    
    
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d("UtilActivity", "Destroying helper.");
    }
    
    @Override
    protected void onResume() {
    	DKPlatform.getInstance().resumeBaiduMobileStatistic(this);
        super.onResume();
      
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    private void makeGooglePlayPayCheckDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("NOTICE");
        builder.setMessage("Payment failed, please check your network connection.?");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void complain(String message) {
        Log.e("UtilActivity", "**** TrivialDrive Error: " + message);
        alert("Error: " + message);
    }

    void alert(String message) {
    }

    public static String iapId;
	private boolean iap_is_ok = false;

    private int m_nPayIndex;
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        Log.d("UtilActivity", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }
    /**
     * Stores the index and shows the payment-failed dialog while iap_is_ok is false.
     */
    public void buySupport(int PayIndex) {
        m_nPayIndex = PayIndex;
        if (!iap_is_ok) {
            makeGooglePlayPayCheckDialog();
        }
    }
    /**
     * Needs onCreate to have run first, because GameStatisPay posts to m_handler, which onCreate
     * creates.
     */
    public static void sendPayProps(int PayIndex){//购买道具
    	GameStatisPay.Pay(PayIndex);
    }
    public static void sendPayHero(int PayIndex){//购买英雄大礼包
    	GameStatisPay.PayHero(PayIndex);
    }
    // 创建时间戳订单号
    public static String creatOrderNum() {
        // The pattern gives an 8-digit date, a hyphen and 9 digits of time down to the
        // millisecond, so two calls within the same millisecond return the same ID.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmssSSS");
        return formatter.format(new Date());
    }
	/**
	 * Implemented in the cocos2dcpp library and called from m_handler with the purchased prop
	 * index.
	 */
	public static native void nativebuyPropsSuccessful(int PayIndex);
	public static native void nativebuyHeroSuccessful();
}
