/*
 * Hands a non-null edit row back to whoever handles its operate control.
 */
package com.qualerix.mobile.scene.app.adapter.item.edit;

import android.support.annotation.NonNull;

public interface IOperate<T> {

    void onOperate(@NonNull T item);

}
