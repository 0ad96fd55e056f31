/*
 * Styleable table: the array lists attribute ids and each constant indexes into it, with thickness
 * at 0, inside border color at 1 and outside border color at 2.
 */
package com.valtevio.camera;

public final class RoundedImageViewStyleable
{

    public RoundedImageViewStyleable()
    {
    }

    public static final int roundedimageview[] = {
        2130771968, 2130771969, 2130771970
    };
    public static final int roundedimageview_border_inside_color = 1;
    public static final int roundedimageview_border_outside_color = 2;
    public static final int roundedimageview_border_thickness = 0;

}
