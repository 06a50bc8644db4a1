/*
 * Entry class for this package; it adds nothing and takes all of its behaviour from MainActivity.
 */
package com.telrovik.bubbleblaze.mm;

import com.gallador.mainactivity.MainActivity;

public class Main extends MainActivity
{

}
