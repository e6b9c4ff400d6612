/*
 * Subclasses AgooIntentService without adding or overriding anything, so it keeps all of its
 * behaviour.
 */
package com.galleno.ddxe.selberix;

import com.r2.diablo.base.cloudmessage.AgooIntentService;

public class CustomAgooIntentService extends AgooIntentService {
}
