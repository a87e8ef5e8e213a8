package com.google.android.apps.inputmethod.libs.framework.ime;

import android.content.res.AssetFileDescriptor;
import android.util.Pair;

import java.io.FileInputStream;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import unnamed.PooledKeyEvent;

/**
 * ISpecialEventHandler defines interface to handle the special events, such as
 * "input number sequence" and "special characters".
 * A handler implementation needs to have its own states (e.g. state of typing
 * in a sequence) and return true if this event was just handled inside this
 * handler.
 */
public interface ISpecialEventHandler {
  /**
   * A callback interface exposed by event handle so that class implement this
   * interface can get notified asynchronously.
   */
  public interface Delegate {
    //This is used for SpecialEventHandler to open a data file in assets or resource 
    public Pair<FileInputStream, AssetFileDescriptor> openDataFile(String filename);
    
    //Check if the handler (usually engine) can accept the keyData
    public boolean isAcceptedByEngine(KeyData keyData);
    
    //Send the event
    public void sendKeyData(KeyData keyData, int metaKeyMask);
    
    // This is for any helper to use.
    public void updateImeDelegate();
    
    // Helper class uses this to indicate special event sequence is
    // typed and composing text shouldn't be reset, for example by space
    public boolean acceptMoreInput();
    
    // Finish composing text when helper changes state.
    // The decoder may decide to do something.
    public void finishComposing();
  }

  /**
   * These calls take no arguments. Any typing-sequence state has to live in the handler itself, as
   * the interface description requires.
   */
  public void onActivate();
  public void onDeactivate();
  /**
   * close is declared apart from reset, which only clears the handler's states.
   */
  public void close();

  /**
   * "Handle" the key data. Note, this method should return false if the key is NOT handled.
   * @return true if the event is handled. It is up the caller whether to stop
   *         further processing. This is done to give the caller and handler
   *         the chance to know that the event is handled and can do something
   *         about it.
   */
  public boolean handle(PooledKeyEvent event);

  /**
   * Reset all the states
   */
  public void reset();
}
