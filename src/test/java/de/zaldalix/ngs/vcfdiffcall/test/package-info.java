/**
 * Makes Eclipse JDT null analysis treat unannotated types in this test package as non-null.
 */
@NonNullByDefault
package de.zaldalix.ngs.vcfdiffcall.test;

import org.eclipse.jdt.annotation.NonNullByDefault;
