/*
 * A final class with only an empty public constructor and no members.
 */
package com.valtevio.camera;

public final class EmptyHolder
{

    public EmptyHolder()
    {
    }
}
