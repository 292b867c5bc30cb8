/*
 * Keeps the app-wide weak-signal flag BPlusCApp.mWeekSignal up to date from signal-strength
 * callbacks, but only while the proxy type is not Wi-Fi.
 */
package com.obletec.sdk.httpservice.netstate;

import android.telephony.PhoneStateListener;

import com.obletec.sdk.util.BPlusCApp;

class PhoneStateSignalListener extends PhoneStateListener
{
    final PhoneState phoneState;

    PhoneStateSignalListener(PhoneState phonestate) {
        super();
        this.phoneState = phonestate;
    }

    /**
     * 信号强度改变后调用此方法
     * 实现SignalStrengthChanged事件
     *
     */
    public void onSignalStrengthChanged(int asu)
    {
        super.onSignalStrengthChanged(asu);
        if (NetState.getProxyType() != CM_ProxyType.WIFI)
        {
            // An ASU of 7 or lower sets the flag and anything higher clears it; on Wi-Fi the flag
            // keeps its last value.
            if (asu <= 7)
                BPlusCApp.mWeekSignal = true;
            else
                BPlusCApp.mWeekSignal = false;
        }
    }
}
