/*
 * Marks the shared login flow as a channel login by passing true.
 */
package com.dc.angry.abstraction.impl.login

abstract class BaseChannelLoginService : BaseLoginService(true)
