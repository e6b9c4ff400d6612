package com.dc.angry.base.apt.ano

/**
 * A service implementation found under several interfaces, one instance for all. Declared in
 * Kotlin so that Kotlin services name the list as an array, as Java ones do.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class ServiceProviders(val value: Array<ServiceProvider>)
