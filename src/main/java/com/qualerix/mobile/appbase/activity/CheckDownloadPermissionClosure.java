/*
 * Wraps the body of RKActivityManager.checkDownloadPermission as an AspectJ around-closure, so
 * that proceeding through it calls checkDownloadPermissionImpl with the manager and join point.
 */
package com.qualerix.mobile.appbase.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

class CheckDownloadPermissionClosure extends AroundClosure {

	public CheckDownloadPermissionClosure(Object[] args){
        super(args);
    }

	@Override
	public Object run(Object[] args) {
		// The state array is built in checkDownloadPermission as {manager, joinPoint}, and these
		// indices must match that order.
		Object[] state = (Object[]) this.state;
        RKActivityManager.checkDownloadPermissionImpl((RKActivityManager) state[0], (JoinPoint) state[1]);
        return null;
    }
}
