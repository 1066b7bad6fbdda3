package com.fentadex.mg.mogu.uitls;

/**
 * Another name of ContextUtils, under which many screens reach the application context.
 */
public class AppContext extends ContextUtils {
}
