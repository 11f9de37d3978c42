/*
 * An empty class with no state, so only its type carries meaning.
 */
package com.qualerix.mobile.core.account.model.event

class EventUserLoginInvalid
