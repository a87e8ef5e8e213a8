/*
 * Holds a named path as an array of PathNode entries, each with a type and a params array, plus an
 * integer flags value. The copy constructor and setPathData take deep copies through
 * PathDataUtils. When the incoming array has the same shape, setPathData instead writes into the
 * existing nodes, so an array already returned by getPathData sees the new values.
 */
package unnamed;

class VectorPath
{

	public VectorPath()
	{
		super();
		pathData = (PathNode[])null;
	}

	public VectorPath(VectorPath vectorpath)
	{
		super();
		pathData = (PathNode[])null;
		pathName = vectorpath.pathName;
		pathFlags = vectorpath.pathFlags;
		pathData = PathDataUtils.deepCopy(vectorpath.pathData);
	}

	public String getPathName()
	{
		return pathName;
	}

	public boolean canInterpolate()
	{
		return false;
	}

	public PathNode[] getPathData()
	{
		return pathData;
	}

	/**
	 * Two arrays have the same shape when they have equal length and each pair of nodes shares its
	 * type and params length. A null on either side always takes the deep-copy branch.
	 */
	public void setPathData(PathNode apathnode[])
	{
		boolean flag = false;
		
		if(pathData != null && apathnode != null)
		{
			PathNode apathnode1[] = pathData;
			boolean flag1;
			int i;
			
			if(apathnode1.length == apathnode.length)
			{
				int j = 0;
			label0:
				for(;;)
				{
					i = apathnode1.length;
					flag1 = true;
					if(j >= i)
						break;
					if(apathnode1[j].type != apathnode[j].type || apathnode1[j].params.length != apathnode[j].params.length)
					{
						flag1 = false;
						break label0;
					}
					j++;
				}
			} else
			{
				flag1 = false;
			}
			if(flag1)
				flag = true;
		} else
		{
			flag = false;
		}
		if(flag)
		{
			// Same shape: copy the values in place instead of reallocating.
			PathNode apathnode2[] = pathData;
			for(int k = 0; k < apathnode.length; k++)
			{
				apathnode2[k].type = apathnode[k].type;
				for(int l = 0; l < apathnode[k].params.length; l++)
					apathnode2[k].params[l] = apathnode[k].params[l];

			}

		} else
		{
			pathData = PathDataUtils.deepCopy(apathnode);
		}
	}

	public String pathName;
	public int pathFlags;
	public PathNode pathData[];
}
