// Stand-in for the CleverTap Android SDK's OnInitCleverTapIDListener.
package com.clevertap.android.sdk.interfaces;

public interface OnInitCleverTapIDListener {
    void onInitCleverTapID(String cleverTapID);
}
