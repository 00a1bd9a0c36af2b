/*
 * Sends the back key to ClashOfHeroes' handler as an exit message instead of finishing the
 * activity.
 */
package com.galdanex.ClashOfHeroes;

import org.cocos2dx.lib.Cocos2dxActivity;

public class UtilActivity extends Cocos2dxActivity {
    // 返回键：交给平台的退出流程
    @Override
    public void onBackPressed() {
        ClashOfHeroes.m_handler.sendEmptyMessage(GameStatisPay.SEND_EXIT);
    }
}
