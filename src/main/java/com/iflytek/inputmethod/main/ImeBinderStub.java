/*
 * Exposes a few input-method actions to binder callers: hiding the soft window, switching to
 * speech and committing text. Each is forwarded to the ImeManager's core when a manager was
 * supplied, and otherwise does nothing. Lifecycle-callback registration goes through a lazily
 * created inner binder that delegates to the supplied IRemoteImeLifeCycle.
 */
package com.iflytek.inputmethod.main;

import android.os.RemoteException;

import app.ImeManager;

import com.iflytek.depend.common.ime.interfaces.IImeLifeCycleListener;
import com.iflytek.depend.mainapp.IAppImeBinder;
import com.iflytek.depend.mainapp.IImeLifeCycleBinder;
import com.iflytek.inputmethod.depend.main.services.IRemoteImeLifeCycle;

public class ImeBinderStub
  extends IAppImeBinder.Stub
{
  private ImeLifeCycleBinder mImeLifeCycleBinder;
  private ImeManager mImeManager;
  private IRemoteImeLifeCycle mRemoteImeLifeCycle;
  
  /**
   * Either argument may be null, and every method checks its field before use.
   */
  ImeBinderStub(ImeManager imeManager, IRemoteImeLifeCycle remoteImeLifeCycle)
  {
    this.mImeManager = imeManager;
    this.mRemoteImeLifeCycle = remoteImeLifeCycle;
  }
  
  @Override
  public ImeLifeCycleBinder getImeLifeCycleBinder()
    throws RemoteException
  {
    // Without a remote lifecycle, callers receive null instead of a binder.
    if (this.mRemoteImeLifeCycle != null)
    {
      if (this.mImeLifeCycleBinder == null) {
        this.mImeLifeCycleBinder = new ImeLifeCycleBinder();
      }
      // The one cached binder is reused, and its delegate is set again before each hand-out, so
      // register and unregister always have a target.
      this.mImeLifeCycleBinder.setRealize(this.mRemoteImeLifeCycle);
      return this.mImeLifeCycleBinder;
    }
    return null;
  }
  
  @Override
  public void hideSoftWindow()
  {
    if (this.mImeManager != null) {
      this.mImeManager.getImeCore().hideSoftWindow();
    }
  }
  
  @Override
  public void switchToSpeech()
  {
    if (this.mImeManager != null) {
      this.mImeManager.getImeCore().switchToSpeech();
    }
  }
  
  @Override
  public void commitText(String text)
    throws RemoteException
  {
    if (this.mImeManager != null) {
      // The text is forwarded with both int arguments of commitText set to 0.
      this.mImeManager.getImeCore().commitText(0, text, 0);
    }
  }

  class ImeLifeCycleBinder
    extends IImeLifeCycleBinder.Stub
  {
    /**
     * This field must be set before registering or unregistering, which dereference it without a
     * null check.
     */
    private IRemoteImeLifeCycle mRealize;
    
    @Override
    public void regesterImeLifeCycleCallback(IImeLifeCycleListener listener)
      throws RemoteException
    {
      this.mRealize.regesterImeLifeCycleCallback(listener);
    }
    
    public void setRealize(IRemoteImeLifeCycle realize)
    {
      this.mRealize = realize;
    }
    
    @Override
    public void unregesterImeLifeCycleCallback(IImeLifeCycleListener listener)
      throws RemoteException
    {
      this.mRealize.unregesterImeLifeCycleCallback(listener);
    }
  }
}
