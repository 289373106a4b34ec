/*
 * Declares no fields, so an instance carries nothing beyond its type.
 */
package com.obvifen.tuwin.event

class DeviceAddedEvent {
}
