/*
 * Holds one custom permission name as a string constant inside a nested permission holder class.
 */
package com.valvitia.restaurant.merge.game;

public final class Manifest
{
    public static final class permission
    {
        public static final String KW_SDK_BROADCAST = "com.valvitia.restaurant.merge.game.permission.KW_SDK_BROADCAST";
    }
}
