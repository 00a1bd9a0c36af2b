/*
 * Holds the shared purchase state and the parallel catalogue tables, records each purchase request
 * with TalkingData and hands it to ClashOfHeroes.m_handler. Pay and PayHero set PayIndex and
 * Prop_Hero, log the event through send, then post SEND_BUY_PROP or SEND_BUY_HERO. The activity
 * reads the same fields to pick names, prices and billing codes. Every table is indexed by
 * PayIndex, so the six prop tables must keep 16 entries and the six hero tables 4, all in the same
 * order.
 */
package com.galdanex.ClashOfHeroes;

import com.tendcloud.tenddata.TalkingDataGA;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class GameStatisPay {
	/**
	 * Message codes for ClashOfHeroes.m_handler; BUY_PROP and BUY_HERO also serve as the two
	 * values of Prop_Hero.
	 */
	public static final int SEND_EXIT = 5;
	public static String iapId;
	public static final int SEND_BUY_HERO = 4;
	public static final int SEND_BUY_PROP = 3;
	public static final int BUY_MSG = 2;
	public static final int BUY_HERO = 1;
	public static final int BUY_PROP = 0;
	/**
	 * Selects which table set the current purchase uses; it is written by Pay and PayHero and read
	 * by send and by the billing callbacks.
	 */
	public static int Prop_Hero = 0;
	public static int PayIndex = 0;
	public static String ShopBuy = "shop_buy_success";
	public static String[] payS = { "coin0", "coin1", "coin2", "gem0",
			"gem1", "gem2", "gem3", "package0", "package1", "package2",
			"hero0", "hero1", "hero2", "newGift", "tuhaoGift","xianshiGift" };
    public static String[] HeroS = { "renlei_gift", "ziran_gift", "mijing_gift","henan_gift"};
	public static String[] payCode_ayx = { "TOOL7", "TOOL8", "TOOL9",
			"TOOL10", "TOOL11", "TOOL12", "TOOL13", "TOOL4", "TOOL5", "TOOL6",
			"TOOL14", "TOOL15", "TOOL16", "TOOL1", "TOOL2", "TOOL3" };
    public static String[] HeroCode_ayx = { "TOOL17", "TOOL18", "TOOL19","TOOL20" };
    
    public static String[] payCode_lt_jd = {"007","008","009","010","011","012","013","004","005","006",
        "014","015", "016","001","002", "003" };
    public static String[] HeroCode_lt_jd = { "017", "018", "019","020" };
    
	public static String[] payCode = { "007", "008", "009", "010",
			"011", "012", "013", "004", "005", "006","014","015", "016","001","002", "003"};

	public static String[] payName = { "2元金币礼包", "10元金币礼包", "20元金币礼包",
			"2元宝石礼包", "6元宝石礼包", "15元宝石礼包", "20元宝石礼包", "大礼包1", "大礼包2",
			"大礼包3", "优秀级英雄抽奖", "疯狂级英雄抽奖", "无敌级英雄抽奖", "新手礼包", "土豪礼包", "限时礼包" };
	/**
	 * Prices are kept as strings because ClashOfHeroes parses them with Double.parseDouble for
	 * TalkingData; index 13 is "0.1".
	 */
	public static String[] payPrice = { "2", "10", "20", "2", "6", "15", "20",
			"10", "15", "20", "6", "10", "15", "0.1","15","10"};

    public static String[] HeroCode = { "017", "018", "019","020"};
    public static String[] HeroName = { "人类联盟五星英雄大礼包", "自然联盟五星英雄大礼包", "秘境联盟五星英雄大礼包","黑暗联盟五星英雄大礼包"};
    public static String[] HeroPrice = { "20", "20", "20","20"};


	/**
	 * Sends the shop_buy_success event with an action entry; if Prop_Hero holds neither constant,
	 * the map is sent empty.
	 */
	public static void send() {
		Map<String, String> map = new HashMap<String, String>();
        if (Prop_Hero == BUY_PROP) {
			map.put("action", payS[PayIndex]);
        }else if(Prop_Hero == BUY_HERO){
            map.put("action", HeroS[PayIndex]);
        }
		TalkingDataGA.onEvent(ShopBuy, map);
	}

	/**
	 * The fields are set before send and before posting, because both send and the handler read
	 * them. For example, Pay(2) logs coin2 and later bills payName[2] at price 20.
	 */
	public static void Pay(int Type) {
        PayIndex = Type;
        Prop_Hero = BUY_PROP;
		send();
		ClashOfHeroes.m_handler.sendEmptyMessage(SEND_BUY_PROP);
		System.out.println("购买了道具，道具id：" + Type);
	}
    public static void PayHero(int PayIndex) {
        Prop_Hero = BUY_HERO;
        // The parameter shadows the static field, so the assignment must be qualified with the
        // class name.
        GameStatisPay.PayIndex = PayIndex;
        send();
        ClashOfHeroes.m_handler.sendEmptyMessage(SEND_BUY_HERO);
        System.out.println("购买了英雄大礼包。");
    }
	// 创建时间戳订单号
	public static String creatOrderNum() {
		// Uses the same format as ClashOfHeroes.creatOrderNum, so IDs from either method look
		// alike.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd-HHmmssSSS");
		return formatter.format(new Date());
	}
}
