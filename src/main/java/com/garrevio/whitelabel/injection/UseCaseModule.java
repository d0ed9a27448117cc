package com.garrevio.whitelabel.injection;

/**
 * The Dagger module of the use cases, under the name the use-case factories and the component
 * use; its create methods are those of UseCaseFactory2.
 */
public class UseCaseModule extends UseCaseFactory2 {
}
