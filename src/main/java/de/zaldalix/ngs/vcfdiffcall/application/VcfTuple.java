/*
 * Wraps one tab-separated VCF data line and keeps its text. Equality and hashing use only the
 * CHROM and POS fields, so lines at the same site with different alleles count as one element in
 * any set.
 */
package de.zaldalix.ngs.vcfdiffcall.application;

import org.eclipse.jdt.annotation.Nullable;

public class VcfTuple {
	
	private static final int BASE = 27644437;	// prime number

	private String payload;
	private String chrom;
	private int pos;
	
	public VcfTuple(String line){

		setPayload(line);
	}

	/**
	 * The payload is ignored, so set operations match sites and never compare whole lines.
	 */
	@Override
	public boolean equals(@Nullable Object o){
		
		if (o == null)
			return false;
		
		if (!(o instanceof VcfTuple))
			return false;
		
		VcfTuple that = (VcfTuple) o;
		
		if (!chrom.equals(that.getChrom()))
			return false;
		
		if (pos != that.getPos())
			return false;
				
		return true;
	}

	public String getChrom(){

		if (chrom == null){
			throw new NullPointerException("Chrom field must not be null.");
		}
		return chrom;
	}
	
	public String getPayload(){

		if (payload == null){
			throw new NullPointerException("Payload field must not be null.");
		}
		return payload;
	}

	public int getPos(){

		return pos;
	}
	
	@Override
	public int hashCode(){

		// The sum is consistent with equals because it uses the same two fields. For example,
		// chrom "1" (hashCode 49) at pos 100 hashes to 149.
		int hash = chrom.hashCode()%BASE;
		hash += pos%BASE;
		
		return hash;
	}
	
	public void setPayload(String line){
		
		payload = line;
		
		String [] fields = line.split("\\t");
		assert (fields.length > 3);

		chrom = fields[0];
			
		// When assertions are disabled, short lines are reported on standard error but still
		// parsed.
		if (fields.length<4){
			System.err.println("Payload: '"+ line + "'");
		}

		// Throws NumberFormatException when POS is not an integer, and
		// ArrayIndexOutOfBoundsException when the line has no tab.
		pos = Integer.valueOf(fields[1]);
	}
}
