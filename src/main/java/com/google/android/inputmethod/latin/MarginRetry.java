/*
 * Runs during a drag after the keyboard area gets its margins: it compares the area's screen
 * position with the target, shifts the margins by the difference, and checks again 50 ms later.
 */
package com.google.android.inputmethod.latin;

import android.view.View;
import android.widget.FrameLayout;

// ── 拖拽中校正 keyboard_area 的边距，使其落在目标位置 ──
class MarginRetry implements Runnable {
       private View ka;
       private int tx;
       private int ty;
       private int tries;
       MarginRetry(View ka, int tx, int ty) { this.ka = ka; this.tx = tx; this.ty = ty; this.tries = 0;}
       public void run() {
               try {
                   if(GboardWindowHelper.svcRef == null || !GboardWindowHelper.inGesture || ka == null || !ka.isShown()) return;
                   if(Math.abs(ka.getTranslationX()) > 0 || Math.abs(ka.getTranslationY()) > 0) return; // 已有平移时不校正
                   int[] pc = new int[2]; ka.getLocationOnScreen(pc); int pcx = pc[0], pcy = pc[1];
                   // Stops once within 8 px on both axes or after two corrections; for example x
                   // 520 against a target of 500 lowers leftMargin by 20.
                   int ddx = pcx - tx, ddy = pcy - ty; if((ddx<0?-ddx:ddx) <= 8 && (ddy<0?-ddy:ddy) <= 8) return;
                   if(++tries > 2) return;
                   FrameLayout.LayoutParams plp2 = (FrameLayout.LayoutParams) ka.getLayoutParams(); plp2.leftMargin -= ddx; plp2.topMargin -= ddy; ka.setLayoutParams(plp2); ka.postDelayed(this, 50);
               } catch(Throwable e) {}
       }
}
