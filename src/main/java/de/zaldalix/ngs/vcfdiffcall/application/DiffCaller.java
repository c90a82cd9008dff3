/*
 * Returns the tuples of left whose CHROM and POS key is not found in right. VcfPair calls it with
 * its union and intersection sets, which leaves the sites seen in only one file.
 */
package de.zaldalix.ngs.vcfdiffcall.application;

import java.util.HashSet;
import java.util.concurrent.Callable;

public class DiffCaller implements Callable<HashSet<VcfTuple>> {

	HashSet<VcfTuple> left;
	HashSet<VcfTuple> right;
	
	public DiffCaller(HashSet<VcfTuple> left, HashSet<VcfTuple> right){
		
		this.left = left;
		this.right = right;
	}
	
	@Override
	public HashSet<VcfTuple> call() {
		
		HashSet<VcfTuple> result = new HashSet<>();
		
		for (VcfTuple t : left){
			if (!right.contains(t)){
				result.add(t);
			}
		}
		
		return result;
	}

}
