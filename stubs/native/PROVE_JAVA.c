/* Stand-in for the native PROVE_JAVA test library: fnPROVE_JAVA prints the value it receives. */
#include <stdio.h>

void fnPROVE_JAVA(unsigned char val)
{
    printf("fnPROVE_JAVA received: %u\n", val);
    fflush(stdout);
}
