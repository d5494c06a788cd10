/*
 * Declares an empty singleton object that holds no state or behavior.
 */
package com.ixvotix.DDAL.api.core

object HTTPConnector {

}
