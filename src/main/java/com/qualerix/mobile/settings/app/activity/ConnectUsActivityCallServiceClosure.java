/*
 * Runs the body of callService on behalf of PermissionAspect. run ignores its own args and passes
 * the stored activity and join point to _callService.
 */
package com.qualerix.mobile.settings.app.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConnectUsActivityCallServiceClosure extends AroundClosure {

    public ConnectUsActivityCallServiceClosure(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(java.lang.Object[] args) {
        Object[] state = this.state;
        ConnectUsActivity._callService((ConnectUsActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
