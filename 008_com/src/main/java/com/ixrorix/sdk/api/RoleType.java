package com.ixrorix.sdk.api;

/** When a role is reported: created, entering a server, or levelling up. */
public enum RoleType {
    CREATE_ROLE, ENTER_GAME, LEVEL_UP
}
