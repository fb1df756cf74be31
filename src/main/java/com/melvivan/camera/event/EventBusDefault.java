/*
 * Integer type codes carried by EventMessage and matched in switch statements; the eight constants
 * hold distinct values 0 through 7.
 */
package com.melvivan.camera.event;

public class EventBusDefault {

    public static final int error_toast = 0;

    public static final int check_now = 1;

    public static final int judge_next = 2;

    public static final int finish_now = 3;

    public static final int show_face_pic = 4;

    public static final int show_surface_pic = 5;

    public static final int show_basis_pic = 6;


    public static final int pic_fail = 7;



}
