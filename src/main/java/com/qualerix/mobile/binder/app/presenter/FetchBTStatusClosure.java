/*
 * Around closure for fetchBTStatus: its state holds the presenter and join point, and run passes
 * them to fetchBTStatusBody, ignoring args and returning null.
 */
package com.qualerix.mobile.binder.app.presenter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FetchBTStatusClosure extends AroundClosure {

    public FetchBTStatusClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        BinderSearchDeviceBlePresenter.fetchBTStatusBody((BinderSearchDeviceBlePresenter)state[0], (JoinPoint)state[1]);
        return null;
    }
}
