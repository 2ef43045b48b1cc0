/*
 * Fieldless signal that a comment was published.
 */
package com.lormevio.accounting.busEvents;

public class PublishCommentEvent {
}
