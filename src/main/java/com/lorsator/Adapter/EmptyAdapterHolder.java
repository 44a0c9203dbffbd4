/*
 * Declares an empty, package-private class without any fields, constructors or methods.
 */
package com.lorsator.Adapter;

class EmptyAdapterHolder {}
