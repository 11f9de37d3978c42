/*
 * Declares RKSkillCenter as a singleton object with an empty body.
 */
package com.qualerix.mobile.skill.skill

object RKSkillCenter
