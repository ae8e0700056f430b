// Stand-in for the S Pen SDK's sound setting listener type: nothing here calls its members.
package com.samsung.spensdk.applistener;

public interface CustomSoundEffectSettingListener {
}
