/*
 * Declares the code-request, verification and commit tasks a registration presenter provides.
 */
package com.galravo.deringmobile.mvp.presenter;

public interface RegisterMethod {

    void getCodeTask();

    void verificateTask();

    void commitTask();
}
