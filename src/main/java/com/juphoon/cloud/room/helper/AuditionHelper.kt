package com.juphoon.cloud.room.helper

/**
 * Audition (sound check) helper of the room screen. The room keeps a reference but never creates one.
 */
class AuditionHelper
