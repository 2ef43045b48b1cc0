/*
 * Fieldless signal that a comment was deleted; it carries no comment id.
 */
package com.lormevio.accounting.busEvents;

public class DeleteCommentEvent {
}
