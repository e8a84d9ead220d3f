/*
 * key names the red dot; show tells whether it is now on.
 */
package org.cyritra.bloc.interfaces;

/** Told each red-dot change that the host SDK broadcasts (ISDKReceiver type 1). */
public interface IRedPotCallBack {
    void onRedPotChange(String key, boolean show);
}
