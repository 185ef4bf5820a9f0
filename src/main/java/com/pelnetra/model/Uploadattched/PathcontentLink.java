package com.pelnetra.model.Uploadattched;

/**
 * A link attachment of an assignment or diary entry; the compose screens keep a list of them but
 * read nothing from it.
 */
public class PathcontentLink {
}
