/*
 * Shifts the stored window position by the gap between the keyboard area's screen position and a
 * target, saves it and re-applies the window. It checks again after 120 ms and stops within 8 px
 * or after three corrections.
 */
package com.google.android.inputmethod.latin;

import android.inputmethodservice.InputMethodService;
import android.view.View;

class PositionRetry implements Runnable {
       private View ka;
       private int tx;
       private int ty;
       private int tries;
       PositionRetry(View ka, int tx, int ty) { this.ka = ka; this.tx = tx; this.ty = ty; this.tries = 0;}
       public void run() {
               try {
                   InputMethodService fs = GboardWindowHelper.svcRef; if(fs == null || ka == null || !ka.isShown()) return;
                   int[] ml=new int[2]; ka.getLocationOnScreen(ml); int mlxH=ml[0]; int mlyH=ml[1]; int mldx=mlxH-tx, mldy=mlyH-ty;
                   if((mldx<0?-mldx:mldx)<=8 && (mldy<0?-mldy:mldy)<=8) return;
                   if(++tries>3) return;
                   // For example, the area at y 700 with a target of 680 lowers winY by 20.
                   GboardWindowHelper.setWin(fs,"winX",GboardWindowHelper.getWin(fs,"winX")-mldx); GboardWindowHelper.setWin(fs,"winY",GboardWindowHelper.getWin(fs,"winY")-mldy); GboardWindowHelper.saveCfg(fs); GboardWindowHelper.forceApply(); ka.postDelayed(this, 120);
               } catch(Throwable e) {}
       }
}
