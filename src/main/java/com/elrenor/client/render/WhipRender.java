/*
 * Holds nothing: its only constructor is private and it declares no members.
 */
package com.elrenor.client.render;

final class WhipRender {

    private WhipRender() {}
}
