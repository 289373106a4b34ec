/*
 * Declares a class with no fields or members, so its instances hold no data.
 */
package com.obvifen.tuwin.model

class TaskDownloadFinishEvent() {
}
