/*
 * Marks the shared login flow as a social login by passing false.
 */
package com.dc.angry.abstraction.impl.login

abstract class BaseSocialLoginService : BaseLoginService(false)
