/*
 * Wraps the body of RKActivityManager.download as an AspectJ around-closure, so that proceeding
 * through it calls downloadImpl with the manager, url, name and join point.
 */
package com.qualerix.mobile.appbase.activity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

class DownloadClosure extends AroundClosure {

	public DownloadClosure(Object[] args){
        super(args);
    }

	@Override
	public Object run(Object[] args) {
		// The indices follow the {manager, url, name, joinPoint} order built in download.
		Object[] state = (Object[]) this.state;
        RKActivityManager.downloadImpl((RKActivityManager) state[0], (String) state[1], (String) state[2], (JoinPoint) state[3]);
        return null;
    }
}
