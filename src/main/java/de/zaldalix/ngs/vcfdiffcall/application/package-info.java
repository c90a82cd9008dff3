/**
 * Eclipse null analysis treats unannotated types here as non-null.
 */
@NonNullByDefault
package de.zaldalix.ngs.vcfdiffcall.application;

import org.eclipse.jdt.annotation.NonNullByDefault;
