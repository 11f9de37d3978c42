/*
 * Declares an empty class with no fields, so the type alone carries the meaning.
 */
package com.qualerix.mobile.appbase.event

class EventSceneVisit
