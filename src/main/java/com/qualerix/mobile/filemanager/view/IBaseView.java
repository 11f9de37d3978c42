/*
 * Minimal view contract with a single error callback that carries no failure details.
 */
package com.qualerix.mobile.filemanager.view;

public interface IBaseView {
    void onError();
}
