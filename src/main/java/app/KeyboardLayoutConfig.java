package app;

//~
