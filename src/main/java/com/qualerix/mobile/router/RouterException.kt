/*
 * Unchecked error that Router.Builder.putUriParameter throws when no route Uri is set.
 */
package com.qualerix.mobile.router

class RouterException(message: String) : RuntimeException(message)
