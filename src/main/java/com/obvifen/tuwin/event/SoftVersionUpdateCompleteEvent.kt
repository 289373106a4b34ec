/*
 * Declares no fields, so an instance differs from others only by its type.
 */
package com.obvifen.tuwin.event

class SoftVersionUpdateCompleteEvent {
}
