package de.zaldalix.ngs.vcfdiffcall.test;

import de.zaldalix.ngs.vcfdiffcall.application.VcfPair;

import java.io.IOException;
import java.util.concurrent.ExecutionException;

import org.junit.Assert;
import org.junit.Test;

public class VcfDiffTest {
	
	@Test
	public void vcfPairMustRun() throws IOException, InterruptedException,
			ExecutionException {
		// Passes whenever constructing the pair throws nothing; no result is checked.
		new VcfPair("caco.vcf", "geo.vcf");
	}

	@Test
	public void unionOfSelfMustBeSelf() throws IOException, InterruptedException,
			ExecutionException {
		VcfPair vcfPair =new VcfPair("caco.vcf", "caco.vcf"); 
	        // Only sizes are compared, so a union holding different elements of the same count
	        // would also pass.
	        Assert.assertEquals(vcfPair.getRefSet().size(),  vcfPair.getUnion().size()); 
	}
	@Test
	public void intersectOfSelfMustBeEmpty() throws IOException, InterruptedException,
			ExecutionException {
		VcfPair vcfPair =new VcfPair("caco.vcf", "caco.vcf"); 
	        Assert.assertEquals(0, vcfPair.getIntersect().size());
		 
	}
}
