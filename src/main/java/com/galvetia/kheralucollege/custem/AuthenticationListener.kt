/*
 * Declares one callback through which an authentication token string is delivered.
 */
package com.galvetia.kheralucollege.custem

interface AuthenticationListener {
    fun onTokenReceived(auth_token: String)
}
