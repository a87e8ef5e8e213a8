/*
 * Extends the base keyboard with three extra parts: a composing-text popup anchored on the header
 * view, a reading-text candidate strip and pageable key list in the body view, and a candidates
 * view controller created in initialize. onKeyboardViewCreated wires up the header and body views
 * and onKeyboardViewDiscarded drops them, so the popup and holder fields are null whenever their
 * view is absent, and each use checks for that. Text candidates go to the controller and reading
 * candidates go to the strip. Page up and page down keys that the controller does not consume go
 * to the pageable list, and each of its page changes sets two keyboard state bits. Candidate
 * requests, soft key events and selections coming back from the controller and list are forwarded
 * to the keyboard delegate.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IPopupViewManager;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.NonAppendableCandidatesHolder;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.Pageable;
import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.PageableSoftKeyListHolder;
import com.google.android.apps.inputmethod.wear.R;

import java.util.List;

import unnamed.Candidate;
import unnamed.ComposingTextPopup;
import unnamed.CandidatesViewController;
import unnamed.GestureType;
import unnamed.Keyboard2;
import unnamed.KeyboardOptions;
import unnamed.Layout2;
import unnamed.PooledKeyEvent;
import unnamed.SoftKeyProperties;

/**
 * T9 keyboard for tablets, with reading text candidates and a pageable soft
 * key list.
 */
public class TabletT9Keyboard extends Keyboard
        implements ICandidatesViewController.Delegate, PageableSoftKeyListHolder.Delegate {

    /**
     * Holds the last list passed to setReadingTextCandidates, kept even while no body view exists
     * to show it.
     */
    public List<Candidate> readingTextCandidates;

    public ICandidatesViewController candidatesViewController;

    public ComposingTextPopup composingTextPopup;
    public NonAppendableCandidatesHolder readingTextCandidatesHolder;
    public PageableSoftKeyListHolder pageableKeyListHolder;

    @Override
    public void initialize(Context context, IKeyboardDelegate keyboardDelegate,
            KeyboardOptions keyboardOptions, SoftKeyProperties softKeyProperties,
            Keyboard2 keyboard) {
        super.initialize(context, keyboardDelegate, keyboardOptions, softKeyProperties, keyboard);

        // A new controller is created on each initialize. onKeyboardViewCreated, consumeEvent and
        // the candidate callbacks use it without a null check, so initialize has to run before any
        // of them.
        candidatesViewController = new CandidatesViewController();
        candidatesViewController.setDelegate(this);
        candidatesViewController.initialize(context, keyboardOptions, softKeyProperties);
    }

    @Override
    public void onDeactivate() {
        // The popup exists only while a header view is attached, so it may still be null here.
        if (composingTextPopup != null) {
            composingTextPopup.dismiss();
        }
        super.onDeactivate();
    }

    @Override
    public void onKeyboardViewCreated(SoftKeyboardView keyboardView, Layout2 layout) {
        super.onKeyboardViewCreated(keyboardView, layout);

        if (layout.type == Layout2.SectionType.HEADER) {
            // The popup is built once and reused, so a later header view only moves its anchor.
            if (composingTextPopup == null) {
                composingTextPopup =
                        new ComposingTextPopup(mContext, mIKeyboardDelegate.getPopupViewManager());
            }
            composingTextPopup.setAnchor(keyboardView);
        } else if (layout.type == Layout2.SectionType.BODY) {
            candidatesViewController.onKeyboardViewCreated(keyboardView, layout);

            // The body layout is expected to contain both of these ids. The holders are cast and
            // used straight away.
            readingTextCandidatesHolder = (NonAppendableCandidatesHolder) keyboardView
                    .findViewById(R.id.softkey_holder_reading_text_candidates);
            // Each new strip starts empty. Candidates stored earlier in readingTextCandidates are
            // not put back into it.
            readingTextCandidatesHolder.putCandidates(null);

            pageableKeyListHolder =
                    (PageableSoftKeyListHolder) keyboardView.findViewById(R.id.pageable_view);
            // Page changes on this list come back through onCurrentPageChanged.
            pageableKeyListHolder.setDelegate(this);
        }
    }

    @Override
    public void onKeyboardViewDiscarded(Layout2 layout) {
        super.onKeyboardViewDiscarded(layout);

        if (layout.type == Layout2.SectionType.HEADER) {
            // Dismissing and nulling the popup makes setComposingText return false until a new
            // header view is created.
            if (composingTextPopup != null) {
                composingTextPopup.dismiss();
                composingTextPopup = null;
            }
        } else if (layout.type == Layout2.SectionType.BODY) {
            // With these nulled, setReadingTextCandidates only stores its list, and consumeEvent
            // skips paging while no body view exists.
            pageableKeyListHolder = null;
            readingTextCandidatesHolder = null;

            candidatesViewController.onKeyboardViewDiscarded(layout);
        }
    }

    @Override
    public void textCandidatesUpdated(boolean hasCorrection) {
        candidatesViewController.textCandidatesUpdated(hasCorrection);
    }

    @Override
    public void appendTextCandidates(List<Candidate> candidates, Candidate typedWordCandidate,
            boolean canTransliterate) {
        candidatesViewController.appendTextCandidates(
                candidates, typedWordCandidate, canTransliterate);
     }

    @Override
    public void setReadingTextCandidates(List<Candidate> candidates) {
        // The list is stored before the holder check, so the latest list survives the time when no
        // body view is shown.
        readingTextCandidates = candidates;

        if (readingTextCandidatesHolder != null) {
            // A null list and an empty list are treated alike. The holder is cleared and made
            // INVISIBLE, so it still takes its space in the layout.
            boolean hasCandidates = readingTextCandidates != null && readingTextCandidates.size() > 0;
            if (hasCandidates) {
                readingTextCandidatesHolder.putCandidates(readingTextCandidates);
                ((View) readingTextCandidatesHolder).setVisibility(View.VISIBLE);
            } else {
                readingTextCandidatesHolder.clearCandidates();
                ((View) readingTextCandidatesHolder).setVisibility(View.INVISIBLE);
            }
         }
    }

    @Override
    public boolean setComposingText(CharSequence text) {
        boolean consumed = false;
        // Returns false while no header view has created the popup, leaving the text unshown by
        // this keyboard.
        if (composingTextPopup != null) {
            composingTextPopup.showText(text);
            consumed = true;
        }
        return consumed;
    }

    @Override
    public boolean consumeEvent(PooledKeyEvent event) {
        // The candidates controller sees every event first. Page keys reach the list only when the
        // controller did not consume the event.
        boolean consumed = candidatesViewController.consumeEvent(event);

        // UP actions never page, so releasing a page key does not flip a page a second time.
        if (!consumed && event.action != GestureType.UP && event.getKey() != null
                && pageableKeyListHolder != null) {
            switch (event.getKey().keyCode) {
                case KeyEvent.KEYCODE_PAGE_UP:
                    consumed = pageableKeyListHolder.pageUp();
                    break;
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    consumed = pageableKeyListHolder.pageDown();
                    break;
            }
        }

        // Because of the short-circuit, the base keyboard sees only events nothing above consumed,
        // including every other key code.
        return consumed || super.consumeEvent(event);
    }

    @Override
    public void requestCandidates(int candidateKey) {
        mIKeyboardDelegate.requestCandidates(candidateKey);
    }

    @Override
    public void handleSoftKeyEvent(PooledKeyEvent event) {
        mIKeyboardDelegate.dispatchSoftKeyEvent(event);
    }

    @Override
    public void selectTextCandidate(Candidate candidate, boolean byTyping) {
        mIKeyboardDelegate.selectTextCandidate(candidate, byTyping);
    }

    /**
     * Updates the state bits telling whether the first or the last page is shown.
     */
    // PageableSoftKeyListHolder.Delegate methods
    @Override
    public void onCurrentPageChanged(Pageable pageable, int newPage) {
        // Both bits are rewritten on every page change, so a list with a single page sets both at
        // once.
        changeState(8192L, pageable.isFirstPage());
        changeState(16384L, pageable.isLastPage());
    }

    @Override
    public void onPageScrolling(int progressPx, float progressPercent) {
        // do nothing
    }

    @Override
    public void onPageCountChanged(int newCount) {
        // do nothing
    }

    @Override
    public IPopupViewManager getPopupViewManager() {
        return mIKeyboardDelegate.getPopupViewManager();
    }
}
