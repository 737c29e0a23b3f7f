// Stand-in for an app engine listener type (not on any registry here).
package io.flutter.view;

public interface n_2 {}
